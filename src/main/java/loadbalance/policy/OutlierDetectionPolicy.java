/*
 * Declares a load-balancer provider named outlier_detection_experimental that always reports
 * itself available, at priority 5.
 */
package loadbalance.policy;

import grpc.LoadBalancerProvider;

public final class OutlierDetectionPolicy extends LoadBalancerProvider {

    @Override
    public boolean isAvailable() {
        return true;
    }
    @Override
    public int getPriority() {
        return 5;
    }
    @Override
    public String getPolicyName() {
        return "outlier_detection_experimental";
    }
}
