package app.provider;

import app.welsara.WelsaRaService;
import app.welsara.WelsaRaView;
import com.android.dmbz.xiu.app.wallpaper.rank.home.WelsaRaModel;

/**
 * Module of the function-rank page: keeps its view and hands the model on as the service.
 */
public class WelsaRaModule {
    private final WelsaRaView view;

    public WelsaRaModule(WelsaRaView view) {
        this.view = view;
    }

    public WelsaRaService provideModel(WelsaRaModel model) {
        return model;
    }

    public WelsaRaView provideView() {
        return view;
    }
}
