/*
 * Runs a credit card entry form. Each listener callback replaces the CreditCardData held in state
 * with an updated copy. uiState then rebuilds the whole list of form items from that data. It maps
 * each state value to items and skips repeats before exposing the result as LiveData. Error rows
 * appear only while matching entries sit in invalidFields, and the text callbacks remove those
 * entries again. events is a separate signal channel that saveDraft posts to.
 */
package app.creditcard

import analytics.EventListener
import analytics.ScreenView
import android.text.InputType
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import app.list.ClickListener
import app.list.ItemModel
import app.payment.CardUtils
import app.payment.card.CardFieldError.ErrorMessage
import app.payment.card.CardFieldError.NoError
import app.payment.card.CreditCardData
import app.payment.card.ResourceProvider
import app.reservation3.ReservationPager
import app.ui.form.EditTextField
import app.ui.form.EditTextItemData
import app.viewmodel.CoroutineContextProvider
import app.viewmodel.CoroutineViewModel
import app.viewmodel.ObservableValue
import kotlinx.coroutines.flow.distinctUntilChanged
import clock.TimeRepository
import com.torvino.littlehotelier.feature.alvibex.item.CreditCardValidationItem
import com.torvino.littlehotelier.feature.alvibex.item.CreditCardValidationItem.Data as ValidationData
import com.torvino.littlehotelier.payments.R
import com.torvino.littlehotelier.view.item.SectionTitleItem
import com.torvino.littlehotelier.view.item.SpaceItem
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownData
import com.torvino.littlehotelier.view.item.form.CustomEditTextDropDownItem.DropDownItemData
import com.torvino.littlehotelier.view.item.form.EditTextCreditCardNumberItem
import com.torvino.littlehotelier.view.item.form.EditTextErrorItem
import com.torvino.littlehotelier.view.item.form.EditTextErrorItem.Data
import com.torvino.littlehotelier.view.item.form.EditTextItem
import kotlinx.coroutines.flow.map
import observer.Signal
import payment3.CardType

/**
 * Implements four listener interfaces so the form items can call straight back into it.
 * layoutManager supplies every displayed string, and timeRepository is read once, when the initial
 * state is built.
 */
class CreditCardViewModel(
    coroutineContextProvider: CoroutineContextProvider,
    val analytics: EventListener,
    val draftReservationRepository: ReservationPager,
    val layoutManager: ResourceStrings,
    val creditCardValidation: ResourceProvider,
    val timeRepository: TimeRepository
) : CoroutineViewModel(coroutineContextProvider),
    ClickListener, EditTextItem.TextEditListener, CreditCardValidationItem.ValidationCallbacks,
    EditTextCreditCardNumberItem.CardNumberListener {

    /**
     * Carries one-off Signals; saveDraft posts to it after the draft reservation is updated.
     */
    val events = MutableLiveData<Signal>()

    /**
     * Starts with an UNBRANDED card, empty text fields and no errors. currentYear is read once
     * here and no callback changes it, so the year list stays fixed for the life of the view
     * model.
     */
    val state = ObservableValue(
        CreditCardData(
            cardType = CardType.UNBRANDED,
            cardNumber = "",
            cardHolderName = "",
            cardExpiryMonth = "",
            cardExpiryYear = "",
            cvc = "",
            invalidFields = emptyList(),
            currentYear = timeRepository.currentYear(),
            yearListBuffer = 10
        )
    )

    /**
     * Destructuring is positional, so cvv binds to the cvc component, and reordering
     * CreditCardData's components would silently swap fields here. The list is rebuilt from
     * scratch on each state value. distinctUntilChanged drops a list equal, by equals, to the
     * previous one.
     */
    val uiState = (
        (
            state.liveData.asFlow().map { (
                                            cardType,
                                            cardNumber,
                                            cardHolderName,
                                            cardExpiryMonth,
                                            cardExpiryYear,
                                            cvv,
                                            invalidFields,
                                            currentYear,
                                            yearListBuffer
                                        ) ->
                mutableListOf<ItemModel>().apply {
                    // Card details section
                    add(SpaceItem(key = "pre_card_number", size = "small"))

                    add(SectionTitleItem(layoutManager.resources.getString(R.string.credit_card_details_section_title)))
                    // onTextEdited writes whatever text it receives into cardHolderName, without
                    // checking which item sent it.
                    add(
                        EditTextItem(
                            EditTextItemData(
                                title = layoutManager.resources.getString(R.string.credit_card_name_on_card),
                                textValue = cardHolderName,
                                inputType = InputType.TYPE_CLASS_TEXT,
                                fieldType = EditTextField.CREDIT_CARD_HOLDER_NAME
                            )
                        )
                    )
                    // This row is shown while invalidFields holds any NoError entry, and
                    // onTextEdited strips all of them, so the row goes away on the next name edit.
                    if (invalidFields.any { it is NoError }) {
                        add(
                            EditTextErrorItem(
                                Data(
                                    id = "credit_card_holder_name_error_text",
                                    text = layoutManager.resources.getString(
                                        R.string.add_credit_card_forms_error_card_name_required
                                    )
                                )
                            )
                        )
                    }
                    add(SpaceItem(key = "post_card_name", size = "medium"))

                    add(
                        EditTextCreditCardNumberItem(
                            EditTextItemData(
                                title = layoutManager.resources.getString(R.string.credit_card_number),
                                textValue = cardNumber,
                                inputType = InputType.TYPE_CLASS_NUMBER,
                                fieldType = EditTextField.CREDIT_CARD_NUMBER
                            )
                        )
                    )
                    // Only the first ErrorMessage gets a row, showing its own text; any later ones
                    // stay in invalidFields unshown until onCardNumberChanged removes them all.
                    invalidFields.firstOrNull { it is ErrorMessage }
                        ?.let { errorMessage ->
                            add(
                                EditTextErrorItem(
                                    Data(
                                        id = "credit_card_number_error_text",
                                        text = (errorMessage as ErrorMessage).errorMessage
                                    )
                                )
                            )
                        }
                    add(SpaceItem(key = "post_card_number", size = "medium"))

                    // Validation section

                    // Expiry month drop down
                    val expiryMonthData = (1..12).map { month ->
                        DropDownItemData(label = "$month".padStart(length = 2, padChar = '0'))
                    }

                    // Expiry year drop down
                    val expiryYearData = (currentYear until (currentYear + yearListBuffer)).map { month ->
                        DropDownItemData(label = "$month")
                    }

                    val cvcData = EditTextItemData(
                        title = layoutManager.resources.getString(R.string.credit_card_cvc),
                        textValue = cvv,
                        inputType = InputType.TYPE_CLASS_NUMBER
                    )
                    val expiryMonth = layoutManager.resources.getString(R.string.credit_card_expiry_month)
                    val expiryYear = layoutManager.resources.getString(R.string.credit_card_expiry_year)
                    // Month labels run from "01" to "12" via padStart, so 9 becomes "09". Year
                    // labels start at currentYear and run for yearListBuffer entries, end
                    // excluded: with the default 10 and a start year Y, they cover Y through Y+9.
                    // Each selected item is the first entry whose value equals the stored text, or
                    // null when none matches.
                    add(
                        CreditCardValidationItem(
                            ValidationData(
                                cvcData = cvcData,
                                expiryMonthData = DropDownData(
                                    title = expiryMonth,
                                    itemData = expiryMonthData,
                                    selectedItemData = expiryMonthData.firstOrNull { it.value == cardExpiryMonth }
                                ),
                                expiryYearData = DropDownData(
                                    title = expiryYear,
                                    itemData = expiryYearData,
                                    selectedItemData = expiryYearData.firstOrNull { it.value == cardExpiryYear }
                                )
                            )
                        )
                    )
                }
            }
        ).distinctUntilChanged()
    ).asLiveData()

    /**
     * Reports the screen view once per view model instance, when it is created.
     */
    init {
        analytics.onToolbar(ScreenView("mob_add_credit_card_view"))
    }

    /**
     * Stores the chosen entry's value as text; uiState reselects the year by comparing against it.
     */
    override fun onExpiryYearSelected(data: DropDownItemData) {
        state.update {
            copy(cardExpiryYear = data.value)
        }
    }

    /**
     * No invalidFields entries are cleared here, unlike the two text handlers below.
     */
    override fun onExpiryMonthSelected(data: DropDownItemData) {
        state.update {
            copy(cardExpiryMonth = data.value)
        }
    }

    /**
     * Stores the CVC as given, with no format or length check here.
     */
    override fun onCvcChanged(cvc: String) {
        state.update {
            copy(cvc = cvc)
        }
    }

    override fun onTextEdited(item: EditTextItem, text: String) {
        state.update {
            copy(
                cardHolderName = text,
                invalidFields = invalidFields.filterNot { invalid -> invalid is NoError }
            )
        }
    }

    /**
     * The brand is recomputed from the full number on every change, so it follows pastes and
     * deletions. All ErrorMessage entries are dropped, so a number error disappears as soon as the
     * number changes.
     */
    override fun onCardNumberChanged(item: EditTextCreditCardNumberItem, cardNumber: String) {
        state.update {
            copy(
                cardType = CardUtils.detectBrand(cardNumber),
                cardNumber = cardNumber,
                invalidFields = invalidFields
                    .filterNot { invalid -> invalid is ErrorMessage }
            )
        }
    }

}
