/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here).
 */
package cn.sirius.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}
