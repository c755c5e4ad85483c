package androidx.databinding;

/**
 * The bridge mapper that DataBindingUtil creates: the app's mapper, which lists the app's binding
 * layouts and its dependencies (the base library and the data-binding adapters), and the mapper of
 * the in-tree module com.belneria.emsiassessment. The module's mapper is added by its package name
 * (the runtime appends ".DataBinderMapperImpl"), so it
 * is loaded on the first lookup the app's mappers cannot answer, once that module's binding classes
 * are part of the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenvalia.student.DataBinderMapperImpl());
    addMapper("com.belneria.emsiassessment");
  }
}
