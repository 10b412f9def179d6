/*
 * Empty Serializable base, so subclasses become Java-serializable without declaring it themselves.
 */
package com.melvedor.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
