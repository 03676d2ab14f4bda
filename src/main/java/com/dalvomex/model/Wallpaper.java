package com.dalvomex.model;

public class Wallpaper {
}
