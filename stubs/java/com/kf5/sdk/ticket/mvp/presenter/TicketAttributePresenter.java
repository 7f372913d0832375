package com.kf5.sdk.ticket.mvp.presenter;

import com.kf5.sdk.system.mvp.presenter.BasePresenter;
import com.kf5.sdk.system.mvp.usecase.UseCase;
import com.kf5.sdk.ticket.entity.UserField;
import com.kf5.sdk.ticket.mvp.view.ITicketAttributeView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the KF5 SDK's ticket fields presenter: loads the fields of the view's ticket.
 */
public class TicketAttributePresenter extends BasePresenter<ITicketAttributeView> {
    private final UseCase useCase;

    public TicketAttributePresenter(UseCase useCase) {
        this.useCase = useCase;
    }

    public void getTicketAttribute() {
        if (view == null) return;
        execute(useCase, Collections.singletonMap("ticket_id", String.valueOf(view.getTicketId())), new Result<ITicketAttributeView>() {
            @Override
            public void onResult(ITicketAttributeView view, int code, String message, JSONObject data) {
                if (code != 0) {
                    view.onError(code, message);
                    return;
                }
                JSONArray items = UseCase.items(data);
                List<UserField> list = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) list.add(new UserField(items.optJSONObject(i)));
                view.onUserFieldsLoaded(list);
            }
        });
    }
}
