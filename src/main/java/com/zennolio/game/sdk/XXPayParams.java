/*
 * Holds one payment's order id and price for Tsdk.paySDK; the tests set a price of 6 and expect
 * the platform to get amount "6".
 */
package com.zennolio.game.sdk;

public class XXPayParams {

    private String orderID;
    private int price;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
