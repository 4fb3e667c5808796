/*
 * Stores a TemplateView for injection, and adapt hands a TemplateModel back unchanged as the
 * TemplateService it implements.
 */
package app.provider;

import app.template.TemplateService;
import app.template.TemplateView;
import com.android.dmbz.xiu.app.create.recommend.template.TemplateModel;

public class TemplateModule {

  private TemplateView delegate;

  public TemplateModule(TemplateView delegate) {
    this.delegate = delegate;
  }

  TemplateService adapt(TemplateModel model) {
    return model;
  }

  TemplateView getDelegate() {
    return delegate;
  }
}
