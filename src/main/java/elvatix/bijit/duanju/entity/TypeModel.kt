/*
 * Pairs a title with an icon resource id and makes the pair Parcelable. The parcel constructor
 * reads the two fields back in the same order writeToParcel writes them.
 */
package elvatix.bijit.duanju.entity

import android.os.Parcel
import android.os.Parcelable

class TypeModel() : Parcelable {

    var title: String = "" //标题
    var icon: Int = 0 //图片资源

    constructor(title:String,icon:Int):this(){
        this.title = title
        this.icon = icon
    }

    /**
     * A null title in the parcel becomes an empty string, while icon needs no fallback because
     * readInt returns a primitive.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString() ?: ""
        icon = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TypeModel> {
            override fun createFromParcel(parcel: Parcel): TypeModel {
                return TypeModel(parcel)
            }

            override fun newArray(size: Int): Array<TypeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
