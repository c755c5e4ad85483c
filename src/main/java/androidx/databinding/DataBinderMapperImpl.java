package androidx.databinding;

/**
 * The bridge mapper that DataBindingUtil creates: the app's mapper, which lists the app's binding
 * layouts and its dependencies (the base library and the data-binding adapters), and the mapper of
 * the in-tree module com.belneria.emsiassessment.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenvalia.student.DataBinderMapperImpl());
    addMapper(new com.belneria.emsiassessment.DataBinderMapperImpl());
  }
}
