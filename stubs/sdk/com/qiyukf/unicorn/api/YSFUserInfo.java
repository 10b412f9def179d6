// Stand-in for the Qiyu customer-service SDK (not served by any registry): the user shown to support staff.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
