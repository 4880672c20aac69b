/*
 * Empty class that declares no fields, methods or constructors.
 */
package com.f100.main.detail.gallery;

public class GalleryPlaceholder {
}
