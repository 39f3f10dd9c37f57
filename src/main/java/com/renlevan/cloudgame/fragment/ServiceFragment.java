/*
 * Shows a list of services from HttpUtils.getServiceData, with a fixed help entry appended as the
 * last item. onCreateView binds the views, pads the top by the status bar height and then calls
 * getData. The callback builds a new layout manager and ServiceAdpter on each successful response.
 * An error or a non-zero errcode leaves the list empty.
 */
package com.renlevan.cloudgame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.adapter.ServiceAdpter;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.ServiceData;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ServiceFragment extends Fragment {

    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout parameters on the root element of the layout are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_service, null);
        ButterKnife.bind(this, view);

        view.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        initView();
        // The fetch runs each time the view is created, not on resume.
        getData();

        return view;
    }

    private void getData() {
        HttpUtils.getServiceData(getActivity(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                final Result<ServiceData> result = JsonUtil.fromJsonObject(response, ServiceData.class);
                if (result.getErrcode() == 0) {
                    recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
                    //增加一个问题帮助的选择按钮
                    ServiceData.ServicesDTO servicesDTO = new ServiceData.ServicesDTO();
                    servicesDTO.setName("问题帮助");
                    servicesDTO.setDesc("常见问题，都能在这里找到的");
                    servicesDTO.setType("4");
                    result.getData().getServices().add(servicesDTO);

                    // Each successful response replaces any previous adapter instead of updating
                    // it.
                    ServiceAdpter adapter = new ServiceAdpter(getActivity(), result.getData().getServices());
                    recycler_view.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

    }


}
