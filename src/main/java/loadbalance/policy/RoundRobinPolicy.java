/*
 * Declares an always-available load-balancer provider for the round_robin policy, at priority 5.
 */
package loadbalance.policy;

import grpc.LoadBalancerProvider;

public final class RoundRobinPolicy extends LoadBalancerProvider {

    @Override
    public boolean isAvailable() {
        return true;
    }
    @Override
    public String getPolicyName() {
        return "round_robin";
    }
    @Override
    public int getPriority() {
        return 5;
    }

}
