/*
 * Builds a bottom picker dialog where the user picks one budget option and one room-count option
 * from the search filter config, reports the choice through a ResultListener, and can turn the
 * picks into a JSON parameter string. On its first successful call showPicker runs createDialog.
 * That method fetches the filters from a config service and finds the price option under tab 2 and
 * room_num under tab 3. It drops their no-limit children, clears their selections and binds each
 * to a CallConfirmFilterView in single-selection mode. Dialog, views and options are kept in
 * fields, so later calls reuse them along with the user's earlier picks. buildParamsJson is static
 * and parses each option's value string into numeric bounds.
 */
package com.f100.main.detail.customview.neew;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.depend.utility.CollectionUtils;
import com.bytedance.depend.utility.UIUtils;
import com.bytedance.router.SmartRouter;
import com.f100.android.R;
import com.f100.house_service.service.IConfigManagerService;
import com.f100.main.search.config.model.Filter;
import com.f100.main.search.config.model.Option;
import com.ss.android.common.util.DataCenter;
import com.ss.android.uilib.PickerDialog;
import com.ss.android.uilib.button.UIButton;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CallConfirmPicker {

    /**
     * Stays null while the config service or its filters are unavailable, in which case showPicker
     * shows nothing.
     */
    public PickerDialog dialog;

    private CallConfirmFilterView budgetFilter;
    private LinearLayout budgetContainer;
    private CallConfirmFilterView floorFilter;
    private LinearLayout floorContainer;
    private TextView closeButton;
    private UIButton confirmButton;

    /**
     * The price and room_num option groups found in the config; createDialog removes their
     * no-limit children and clears their flags.
     */
    private Option budgetOption;
    private Option floorOption;

    private List<Filter> filters;

    public interface ResultListener {
        void onResult(boolean confirmed, Option budgetOption, Option floorOption);
    }

    /**
     * Returns the first selected budget option or null; single-selection mode leaves at most one.
     * budgetFilter exists only after createDialog has built the views.
     */
    public Option getSelectedBudget() {
        List<Option> selectedOptions = budgetFilter.getSelectedOptions();
        return CollectionUtils.isEmpty(selectedOptions) ? null : selectedOptions.get(0);
    }

    public Option getSelectedFloor() {
        List<Option> selectedOptions = floorFilter.getSelectedOptions();
        return CollectionUtils.isEmpty(selectedOptions) ? null : selectedOptions.get(0);
    }

    /**
     * Hides the whole budget section when the option is missing or has no children, so no empty
     * chip area is shown.
     */
    private void bindBudgetFilter(Option option) {
        if (option != null && !CollectionUtils.isEmpty(option.getOptions()) && budgetContainer != null) {
            UIUtils.setViewVisibility(budgetContainer, View.VISIBLE);
            budgetFilter.setFilter(option);
        } else {
            UIUtils.setViewVisibility(budgetContainer, View.GONE);
        }
    }

    private void bindFloorFilter(Option option) {
        if (option != null && !CollectionUtils.isEmpty(option.getOptions()) && floorContainer != null) {
            UIUtils.setViewVisibility(floorContainer, View.VISIBLE);
            floorFilter.setFilter(option);
        } else {
            UIUtils.setViewVisibility(floorContainer, View.GONE);
        }
    }

    /**
     * Clears every child's flag and removes no-limit children from the option's own list through
     * the iterator, which allows removal during the walk.
     */
    private void resetNoLimitOptions(Option option) {
        if (option == null || CollectionUtils.isEmpty(option.getOptions())) {
            return;
        }
        Iterator<Option> iterator = option.getOptions().iterator();
        while (iterator.hasNext()) {
            Option opt = iterator.next();
            opt.setSelected(false);
            if (opt.isNoLimitOption()) {
                iterator.remove();
            }
        }
    }

    // Parses "[lower]" or "[lower,upper]"; a 0 or missing bound becomes -1.
    private static Pair<Integer, Integer> parseRange(String values) {
        Pair<Integer, Integer> result = new Pair<>(-1, -1);
        // Anything shorter than three characters, such as "[]", or not bracketed returns (-1, -1).
        if (TextUtils.isEmpty(values) || values.length() < 3 || !values.startsWith("[") || !values.endsWith("]")) {
            return result;
        }
        // Examples: "[3]" gives (3, -1) and "[0,500]" gives (-1, 500); three or more parts, or a
        // part that fails to parse such as "[a]", is logged and falls through to (-1, -1).
        String[] elements = values.substring(1, values.length() - 1).trim().split(",");
        if (elements.length == 1) {
            try {
                int parsed = Integer.parseInt(elements[0].trim());
                return new Pair<>(parsed == 0 ? -1 : parsed, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (elements.length == 2) {
            try {
                int first = Integer.parseInt(elements[0].trim());
                int second = Integer.parseInt(elements[1].trim());
                return new Pair<>(first == 0 ? -1 : first, second == 0 ? -1 : second);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null without building any views when the config service or its filter list is
     * missing.
     */
    private PickerDialog createDialog(Context context) {
        IConfigManagerService configManager = (IConfigManagerService) SmartRouter.buildProviderRoute("//bt.provider/house/config/manager").navigation();
        if (configManager == null) {
            return null;
        }
        filters = configManager.getFilters();
        if (filters == null) {
            return null;
        }
        PickerDialog dialog = new PickerDialog(context);

        // The close button in the handle cancels the dialog, which reaches the cancel listener set
        // in showPicker and reports onResult(false, null, null).
        View handleView = LayoutInflater.from(context).inflate(R.layout.call_confirm_bottom_picker_handle_lay, null);
        closeButton = (TextView) handleView.findViewById(R.id.call_confirm_bottom_picker_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.setCloseType(-2);
            }
        });
        dialog.addContent(handleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Pixel(context, 46)));

        View mainContent = LayoutInflater.from(context).inflate(R.layout.call_confirm_bottom_picker_content_lay, null);
        budgetContainer = (LinearLayout) mainContent.findViewById(R.id.call_confirm_budget_container);
        budgetFilter = (CallConfirmFilterView) mainContent.findViewById(R.id.call_confirm_budget_filter);
        floorContainer = (LinearLayout) mainContent.findViewById(R.id.call_confirm_floor_container);
        floorFilter = (CallConfirmFilterView) mainContent.findViewById(R.id.call_confirm_floor_filter);
        confirmButton = (UIButton) mainContent.findViewById(R.id.call_confirm_button);

        // Both filters use 13dp gaps between chips and rows, four chips per row, and allow one
        // selection.
        int gap = UIUtils.dip2Pixel(mainContent.getContext(), 13);

        budgetFilter.setItemMargin(gap);
        budgetFilter.setLineMargin(gap);
        budgetFilter.setMaxPerLine(4);
        budgetFilter.setMaxSelectionCount(1);
        budgetFilter.setSingleSelectionMode(true);

        floorFilter.setItemMargin(gap);
        floorFilter.setLineMargin(gap);
        floorFilter.setMaxPerLine(4);
        floorFilter.setMaxSelectionCount(1);
        floorFilter.setSingleSelectionMode(true);

        // Each search takes the first child whose type matches under the given tab id.
        budgetOption = findOption(filters, 2, "price");
        floorOption = findOption(filters, 3, "room_num");

        // Resetting must happen before binding, so the chips are built without no-limit entries
        // and start unselected.
        resetNoLimitOptions(budgetOption);
        resetNoLimitOptions(floorOption);

        bindBudgetFilter(budgetOption);
        bindFloorFilter(floorOption);

        dialog.addContent(mainContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    public interface PickerHost {
        void setResultListener(ResultListener resultListener);
    }

    /**
     * The listener is called without a null check. Each call replaces the cancel and confirm
     * handlers, so only the latest listener gets the result.
     */
    public void showPicker(final Context context, final ResultListener listener) {
        if (dialog == null) {
            dialog = createDialog(context);
        }
        if (dialog == null) {
            return;
        }
        dialog.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onResult(false, null, null);
            }
        });
        UIUtils.setClickListener(true, confirmButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections are read after dismissing, and either may be null when nothing in
                // that group was picked.
                dialog.dismiss();
                listener.onResult(true, getSelectedBudget(), getSelectedFloor());
            }
        });
        dialog.showDialog();
    }

    /**
     * Returns null for an empty filter list or empty type, and when no filter with that tab id
     * holds a child of that type.
     */
    private Option findOption(List<Filter> filters, int tabId, String type) {
        if (CollectionUtils.isEmpty(filters) || TextUtils.isEmpty(type)) {
            return null;
        }

        for (Filter f : filters) {
            if (f.getTabId() != tabId) {
                continue;
            }
            List<Option> options = f.getOptions();
            if (CollectionUtils.isEmpty(options)) {
                continue;
            }
            for (Option o : options) {
                if (type.equals(o.getType())) {
                    return o;
                }
            }
        }

        return null;
    }

    /**
     * Budget values give both bounds, but only the room option's lower bound is used as
     * bedroom_count, and -1 means unset. Example: budget "[0,300]" with room "[2]" gives
     * budget_lower -1, budget_upper 300 and bedroom_count 2.
     */
    public static String buildParamsJson(Context context, Option budgetOption, Option floorOption) {
        int budgetStart = -1, budgetEnd = -1, bedroomCount = -1;
        if (budgetOption != null) {
            Pair<Integer, Integer> range = parseRange(budgetOption.getValue());
            budgetStart = range.first;
            budgetEnd = range.second;
        }
        if (floorOption != null) {
            Pair<Integer, Integer> range = parseRange(floorOption.getValue());
            bedroomCount = range.first;
        }
        JSONObject object = new JSONObject();
        try {
            // The group id and type are read from the activity's shared data store only when the
            // context is a FragmentActivity, and empty values are left out.
            if (context instanceof FragmentActivity) {
                String groupId = DataCenter.of(context).getString("KEY_MICRO_HEADLINES_GROUP_ID");
                String groupType = DataCenter.of(context).getString("KEY_MICRO_HEADLINES_GROUP_TYPE");
                if (!TextUtils.isEmpty(groupId)) {
                    object.put("group_id", groupId);
                }
                if (!TextUtils.isEmpty(groupType)) {
                    object.put("group_type", groupType);
                }
            }

            object.put("budget_lower", budgetStart);
            object.put("budget_upper", budgetEnd);
            object.put("bedroom_count", bedroomCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
