/*
 * Serializable value holding a description plus either a repeat string or two price lists. Each
 * constructor fills one form and leaves the other fields null, and toString prints all four
 * fields.
 */
package com.melvedor.model;

import java.io.Serializable;
import java.util.List;

public class OfficeApi implements Serializable {
  private String desc;
  private String repeat;
  private List<Double> unit_price;
  private List<Double> price;

  public OfficeApi(String desc, String repeat) {
    this.desc = desc;
    this.repeat = repeat;
  }

  /**
   * The lists are stored by reference and have getters but no setters, so they can only be changed
   * through the list objects themselves.
   */
  public OfficeApi(String desc, List<Double> unit_price, List<Double> price) {
    this.desc = desc;
    this.unit_price = unit_price;
    this.price = price;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getRepeat() {
    return repeat;
  }

  public void setRepeat(String repeat) {
    this.repeat = repeat;
  }

  public List<Double> getUnit_price() {
    return unit_price;
  }

  public List<Double> getPrice() {
    return price;
  }

  @Override
  public String toString() {
    return "OfficeApi{" +
      "desc='" + desc + '\'' +
      ", repeat='" + repeat + '\'' +
      ", unit_price=" + unit_price +
      ", price=" + price +
      '}';
  }
}
