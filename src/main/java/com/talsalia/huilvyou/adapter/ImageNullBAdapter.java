package com.talsalia.huilvyou.adapter;

/**
 * Only the type of two unused fields (MainItemFragment, MainItem4Fragment); never constructed.
 */
public class ImageNullBAdapter {
}
