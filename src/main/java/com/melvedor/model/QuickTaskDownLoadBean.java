package com.melvedor.model;

/**
 * Payload of quickCatchApi; callers only wait for it and read no fields.
 */
public class QuickTaskDownLoadBean {
}
