/*
 * Stores one search text per row through LitePal's table mapping.
 */
package elvatix.bijit.duanju.diy.empty

import org.litepal.crud.LitePalSupport

class SearchModel : LitePalSupport() {
    var content: String = ""
}
