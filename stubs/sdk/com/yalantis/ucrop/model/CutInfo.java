// Stand-in for PictureSelector 2.x's uCrop fork (not served by any registry): one crop result, only passed along.
package com.yalantis.ucrop.model;

import java.io.Serializable;

public class CutInfo implements Serializable {
}
