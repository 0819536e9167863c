package app.enums

/**
 * The reservation DAO's enum column converter. The status column is written and read by the
 * constant's name, so it has no members.
 */
class EnumConverter
