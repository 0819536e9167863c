/*
 * Lists demo screens, each with a display title and an optional description that defaults to null.
 */
package app.demo

enum class DemoScreen(
  val title: String,
  val description: String? = null
) {
  KITCHEN_SINK(
    title = "Kitchen sink",
    description = "See all colours, typography and widgets"
  ),
  DATE_PICKER(
    title = "Date picker",
    description = "basic date picker"
  )
}
