package app.list

/**
 * What a list's rows hand their clicks to. Each row checks it for its own listener interface.
 */
interface ClickListener
