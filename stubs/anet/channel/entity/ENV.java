// Stand-in for the network SDK's environment (anet.channel.entity.ENV).
package anet.channel.entity;

public enum ENV {
    ONLINE, PREPARE, TEST
}
