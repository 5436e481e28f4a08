/*
 * Holds one home-screen entry and resolves its icons at runtime from a name prefix and a position.
 * The secondary constructor fills the text fields and the icon inputs. loadIcon, loadIconBig and
 * loadIconBlur each build a mipmap name, look it up through the App context and cache the id. The
 * Parcel constructor and writeToParcel carry all nine fields in the same order, cached ids
 * included, so a model passed between screens skips repeat lookups.
 */
package elvatix.bijit.duanju.diy.empty

import android.os.Parcel
import android.os.Parcelable

import elvatix.bijit.duanju.App

class HomeItemModel() : Parcelable {

    var title: String = ""
    var titleEn: String = ""
    var titleDetails: String = ""
    var type: String = ""
    var iconS: String = ""
    /**
     * position and iconS build every icon name; the three ids below start at 0, which means not
     * yet resolved.
     */
    private var position: Int = 0
    private var icon: Int = 0
    private var iconBig: Int = 0
    private var iconBlur: Int = 0

    /**
     * titleDetails stays empty unless set later.
     */
    constructor(
        iconS: String, position: Int, title: String, titleEn: String, type: String
    ) : this() {
        this.iconS = iconS
        this.position = position
        this.title = title
        this.titleEn = titleEn
        this.type = type
    }

    // Icons are mipmaps named "<iconS><size>_<position>", looked up once and cached
    fun loadIcon(): Int {
        if (icon == 0) {
            icon =
                App.getContext().resources.getIdentifier(String.format("${iconS}s_%02d", position),
                    "mipmap",
                    App.getContext().packageName)
        }
        return icon
    }

    /**
     * Same lookup with size letter m, for example "abm_07".
     */
    fun loadIconBig(): Int {
        if (iconBig == 0) {
            iconBig =
                App.getContext().resources.getIdentifier(String.format("${iconS}m_%02d", position),
                    "mipmap",
                    App.getContext().packageName)
        }
        return iconBig
    }

    /**
     * Same lookup with size letter l, for example "abl_07".
     */
    fun loadIconBlur(): Int {
        if (iconBlur == 0) {
            iconBlur =
                App.getContext().resources.getIdentifier(String.format("${iconS}l_%02d", position),
                    "mipmap",
                    App.getContext().packageName)
        }
        return iconBlur
    }


    /**
     * Reads must match writeToParcel field for field, and a null string becomes an empty one.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString() ?: ""
        titleEn = parcel.readString() ?: ""
        titleDetails = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
        iconS = parcel.readString() ?: ""
        position = parcel.readInt()
        icon = parcel.readInt()
        iconBig = parcel.readInt()
        iconBlur = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(titleEn)
        parcel.writeString(titleDetails)
        parcel.writeString(type)
        parcel.writeString(iconS)
        parcel.writeInt(position)
        parcel.writeInt(icon)
        parcel.writeInt(iconBig)
        parcel.writeInt(iconBlur)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeItemModel> {
        override fun createFromParcel(parcel: Parcel): HomeItemModel {
            return HomeItemModel(parcel)
        }

        override fun newArray(size: Int): Array<HomeItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
