/*
 * Returns a copy of the form state with only the card source switched.
 */
package app.alvibex

import cardform.CardSource

class CardTypeUpdate(
  private val cardSource: CardSource
) : (AlviBexState.Data) -> AlviBexState.Data {

  override fun invoke(formState: AlviBexState.Data): AlviBexState.Data {
    return formState.copy(type = cardSource)
  }
}
