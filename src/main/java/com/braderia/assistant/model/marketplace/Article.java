/*
 * Holds a marketplace product's name, category and image, filled from the response by Gson, since
 * the class has no constructor or setters.
 */
package com.braderia.assistant.model.marketplace;

/**
 * A product of the marketplace list.
 */
public class Article {

    private String name;
    private String category;
    private String image;

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }
}
