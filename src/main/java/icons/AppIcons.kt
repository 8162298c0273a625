package icons

/** Receiver of the app's vector icons (AppIcons.Arrow, AppIcons.MoreInfo, ...). */
object AppIcons
