package com.dalvomex.model;

// A wallpaper, or a category, as the API answers them: both carry an id, a name and an image address
public class Wallpaper {

    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Wallpaper && id.equals(((Wallpaper) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
