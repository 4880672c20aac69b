// Stand-in for the host app's serializable bag of gallery group info passed between pages.
package com.ss.android.article.common.preview_thumbnail.model;

import java.io.Serializable;
import java.util.HashMap;

public class MapIntent extends HashMap<String, Serializable> implements Serializable {
}
