package com.kf5.sdk.ticket.mvp.presenter;

import com.kf5.sdk.system.mvp.presenter.BasePresenter;
import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.kf5.sdk.ticket.entity.Requester;
import com.kf5.sdk.ticket.mvp.view.ITicketListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the KF5 SDK's ticket list presenter: loads the page of the user's tickets that the
 * view asks for.
 */
public class TicketListPresenter extends BasePresenter<ITicketListView> {
    private final UseCase useCase;

    public TicketListPresenter(UseCase useCase) {
        this.useCase = useCase;
    }

    public void getTicketList() {
        if (view == null) return;
        execute(useCase, view.getQueryParams(), new Result<ITicketListView>() {
            @Override
            public void onResult(ITicketListView view, int code, String message, JSONObject data) {
                if (code != 0) {
                    view.onError(code, message);
                    return;
                }
                JSONArray items = UseCase.items(data);
                List<Requester> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) list.add(new Requester(items.optJSONObject(i)));
                view.onTicketsLoaded(data.optInt("next_page", -100), list);
            }
        });
    }
}
