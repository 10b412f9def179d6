/*
 * Exposes one public mutable String field with no accessors; it is null until assigned.
 */
package com.melvedor.model;

public class PathBean {
    public String path;
}
