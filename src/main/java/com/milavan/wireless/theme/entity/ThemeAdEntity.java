package com.milavan.wireless.theme.entity;

/**
 * A theme's ad background, as the home page fragment's refreshFixedBackground takes it; its one
 * user reads none of its fields.
 */
public class ThemeAdEntity {
}
