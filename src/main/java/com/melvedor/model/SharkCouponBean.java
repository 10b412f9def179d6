package com.melvedor.model;

/**
 * Payload of an endpoint whose result no caller reads yet, so it maps no fields.
 */
public class SharkCouponBean {
}
