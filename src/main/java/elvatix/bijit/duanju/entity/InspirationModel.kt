/*
 * Holds one inspiration entry (id, title, content and image path) that LitePal can persist and
 * that Android can pass between components as a Parcelable. The parcel constructor and
 * writeToParcel form a pair. loadDefaultModel builds a fixed entry that uses a bundled asset
 * image.
 */
package elvatix.bijit.duanju.entity

import android.os.Parcel
import android.os.Parcelable

import org.litepal.crud.LitePalSupport

class InspirationModel() : LitePalSupport(), Parcelable {

    var id: Long = 0
    var title: String = ""
    var content: String = ""
    var image: String = ""

    /**
     * Reads the fields in the same order writeToParcel writes them: id, title, content, image.
     * Reordering either side would mix up fields. A null string becomes an empty string.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        title = parcel.readString() ?: ""
        content = parcel.readString() ?: ""
        image = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InspirationModel> {
            override fun createFromParcel(parcel: Parcel): InspirationModel {
                return InspirationModel(parcel)
            }

            override fun newArray(size: Int): Array<InspirationModel?> {
                return arrayOfNulls(size)
            }
        }

        fun loadDefaultModel(): InspirationModel {
            val model = InspirationModel()
            model.title = "钱钟书《围城》"
            model.image = "file:///android_asset/ic_inspiration.jpg"
            model.content = "约着见一面，就能使见面的前后几天都沾着光，变成好日子。"
            return model
        }
    }
}
