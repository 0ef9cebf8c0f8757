/*
 * Holds one credit pack's product id, title and price as strings; the constructor takes the
 * product id first, ahead of the title.
 */
package com.Bellavio.Model;

public class Inappmodel {
    String title, productID, price;

    public Inappmodel(String productID, String title, String price) {
        this.productID = productID;
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getProductID() {
        return productID;
    }

    public String getPrice() {
        return price;
    }
}
