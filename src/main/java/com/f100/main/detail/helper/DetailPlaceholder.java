/*
 * Empty class with no fields, constructors or methods declared.
 */
package com.f100.main.detail.helper;

public class DetailPlaceholder {
}
