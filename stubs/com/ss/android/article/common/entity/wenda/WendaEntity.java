// Stand-in for the host app's Q&A (wenda) entry model; the detail module only names it in an API.
package com.ss.android.article.common.entity.wenda;

import java.io.Serializable;

public class WendaEntity implements Serializable {
}
