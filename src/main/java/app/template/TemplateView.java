/*
 * View callbacks that receive a page of templates with paging figures and whether more pages
 * remain.
 */
package app.template;

import com.android.dmbz.xiu.model.entity.TemplateInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * TemplateView 模板列表相关回调
 */
public interface TemplateView extends IView {

   void showTemplates(int totalPage, List<TemplateInfo> templates, int pageIndex, int pageSize);

   void hasMore(boolean left);
}
