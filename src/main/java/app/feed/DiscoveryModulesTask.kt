/*
 * Fetches the combined discovery modules for a set of keys inside tracker.schedule, and forwards
 * the response to onSuccess and any failure to onError.
 */
package app.feed

import app.api.ApiProvider.getFishbowlAPI
import app.dravetra.buildRequest as receive
import com.vallevia.fishbowl.model.DiscoveryModulesResponse
import java.util.Arrays

class DiscoveryModulesTask : ApiTask<DiscoveryModulesResponse>() {

    fun fetchModules(combinedData: Array<String>) {
        tracker.schedule {
            receive<DiscoveryModulesResponse> {
                // The array is flattened by stripping the brackets and spaces from
                // Arrays.toString. For example, ["a", "b c"] becomes "[a, b c]" and then "a,bc",
                // so spaces inside values are removed too.
                getFishbowlAPI().getCombinedDiscoveryModules(
                    // comma-separated values without brackets or spaces
                    Arrays.toString(combinedData)
                            .replace(" ", "")
                            .replace("[", "")
                            .replace("]", ""),
                    2
                ).apply { submit(this) }
                onNext = { onSuccess(it) }
                onError = { err, fbErr -> this@DiscoveryModulesTask.onError(err, fbErr) }
            }
        }
    }
}
