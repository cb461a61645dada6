/*
 * ButterKnife binder for IndexDdqNewFragment. bind finds each annotated view in the source by its
 * resource id, casts it to the field's type and stores it in the fragment, and unbind clears the
 * same seven fields.
 */
package com.fentador.shoppingguide.page.index.ddq;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app716408.R;

public class IndexDdqNewFragment$$ViewBinder<T extends IndexDdqNewFragment>
  implements ButterKnife.ViewBinder<T>{

    /**
     * Each lookup is required, so a layout that lacks any of these ids makes binding fail, and the
     * quoted field name appears in that error. The cast takes its type from the target field, so a
     * view of another class also fails here.
     */
    public void bind(ButterKnife.Finder finder,
                     T target, Object source){
        target.relativeTabBac = finder
          .castView(finder
              .findRequiredView(source, R.id.relative_tab_bac, "field 'relativeTabBac'"),
            R.id.relative_tab_bac, "field 'relativeTabBac'");
        target.recIndicator = finder
          .castView(finder
              .findRequiredView(source, R.id.recycler_indicator, "field 'recIndicator'"),
            R.id.recycler_indicator, "field 'recIndicator'");
        target.viewpager = finder
          .castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"),
            R.id.viewpager, "field 'viewpager'");
        target.linearLoading = finder
          .castView(finder
              .findRequiredView(source, R.id.linear_loading, "field 'linearLoading'"),
            R.id.linear_loading, "field 'linearLoading'");
        target.linearErrorReload = finder
          .castView(finder
              .findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'"),
            R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.tvNetErrorGoNetSetting = finder
          .castView(finder
              .findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'"),
            R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.btnErrorReload = finder
          .castView(finder
              .findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'"),
            R.id.btn_net_error_reload, "field 'btnErrorReload'");
    }

    /**
     * Sets every bound field back to null so the fragment keeps no reference to views that have
     * been torn down. ButterKnife.unbind in onDestroyView reaches this binder through the
     * fragment's class.
     */
    public void unbind(T target){
        target.relativeTabBac = null;
        target.recIndicator = null;
        target.viewpager = null;
        target.linearLoading = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
    }
}
