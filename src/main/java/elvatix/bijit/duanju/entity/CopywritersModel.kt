/*
 * Plain holder for one piece of copy text, empty by default.
 */
package elvatix.bijit.duanju.entity

class CopywritersModel {

    var content: String = ""
}
