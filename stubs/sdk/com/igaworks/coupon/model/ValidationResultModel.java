package com.igaworks.coupon.model;

/** Stand-in for the Igaworks coupon SDK: result of a coupon check. */
public class ValidationResultModel {
    private final boolean result;
    private final double quantity;
    private final String message;

    public ValidationResultModel(boolean result, double quantity, String message) {
        this.result = result;
        this.quantity = quantity;
        this.message = message;
    }

    public boolean getResult() { return result; }

    public double getQuantity() { return quantity; }

    public String getMessage() { return message; }
}
