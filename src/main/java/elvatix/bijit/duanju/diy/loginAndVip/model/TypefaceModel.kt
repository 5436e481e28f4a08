package elvatix.bijit.duanju.diy.loginAndVip.model

import android.graphics.Typeface

/**
 * A font choice: the name shown and the typeface it is drawn in.
 */
class TypefaceModel(val name: String, val typeface: Typeface)
