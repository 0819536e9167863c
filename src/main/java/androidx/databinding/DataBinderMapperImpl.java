package androidx.databinding;

/**
 * The app-wide mapper that DataBindingUtil loads, in the form the data-binding compiler writes it:
 * one mapper per module that holds data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.torvino.littlehotelier.DataBinderMapperImpl());
    addMapper(new com.torvino.payments.DataBinderMapperImpl());
    addMapper(new com.torvino.settings.DataBinderMapperImpl());
    addMapper(new com.torvino.session.DataBinderMapperImpl());
    addMapper(new com.torvino.home.DataBinderMapperImpl());
    addMapper(new com.torvino.reservation.DataBinderMapperImpl());
  }
}
