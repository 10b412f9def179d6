// Stand-in for the QQ Connect SDK (not served by any registry): error of a QQ request.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorDetail;
}
