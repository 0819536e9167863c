package app.util.date

/**
 * The date patterns the app formats and parses with; [pattern] is a SimpleDateFormat pattern.
 */
enum class DateFormat2(val pattern: String) {
    YYYY_MM_DD("yyyy-MM-dd"),
    D_MMM_YYYY("d MMM yyyy"),
    MMM_DD_YYYY("MMM dd, yyyy"),
    MMMM_YYYY("MMMM yyyy"),
    D_MMM("d MMM"),
    DD_MMM_YYYY_HH_MM("dd MMM yyyy HH:mm"),
    EEEE_S_DD_MMM_YYYY("EEEE, dd MMM yyyy"),
    EEEE("EEEE"),
    EEE("EEE"),
    HH_MM_AA("hh:mm aa")
}
