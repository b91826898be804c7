package com.braderia.assistant.model;

/**
 * A health-news article from the news list: url is the path under the news site.
 */
public class News {

    private String title;
    private String url;
    private String image;
    private Category category;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public Category getCategory() {
        return category;
    }

    public static class Category {

        private String name;

        public String getName() {
            return name;
        }
    }
}
