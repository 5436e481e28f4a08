/*
 * Stores one text value, empty by default, through LitePal persistence.
 */
package elvatix.bijit.duanju.entity

import org.litepal.crud.LitePalSupport

class SearchModel : LitePalSupport (){


    var content: String = ""
}
