/*
 * Checks the signed service-package list and the package detail it opens. The list must show one
 * package that names both the basic and the hypertension package along with its audited status,
 * and tapping it must start the detail screen. The detail's RecyclerView gets its adapter only
 * after loading, so the wait checks for a null adapter before counting items. After that the
 * contract photo must be shown in the large image view while the image text view stays hidden.
 */
package com.telvevio.usercareapp.view.workspace.health.service;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.view.workspace.ServiceScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServicePackageActivityTest {

    @Test
    public void signedPackageListedThenItsItemsAndContractPhotoShown() throws Exception {
        Context context = CoreTestSupport.start();
        ServicePackageActivity packages = Robolectric.buildActivity(ServicePackageActivity.class,
                new Intent(context, ServicePackageActivity.class).putExtras(ServiceScreens.person(context))).setup().get();
        ListView list = packages.findViewById(R.id.service_package_list);
        // The package list loads asynchronously; the test waits for exactly one signed package.
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        String row = ServiceScreens.text(ServiceScreens.row(list, 0));
        assertTrue(row, row.contains("基础服务包") && row.contains("高血压个性化服务包") && row.contains("已审核"));

        ServiceScreens.clickRow(list, 0);
        ServicePackageDetailActivity detail = CoreTestSupport.next(packages, ServicePackageDetailActivity.class);
        RecyclerView items = detail.findViewById(android.R.id.list);
        // two headings (basic, personal) and five items
        TestBackend.await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 7);
        // The photo is shown only after it has loaded, so its visibility is waited for rather than
        // asserted at once.
        TestBackend.await(() -> detail.findViewById(R.id.content_service_package_detail_big_img_id).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.content_service_package_detail_img_tv).getVisibility());
    }
}
