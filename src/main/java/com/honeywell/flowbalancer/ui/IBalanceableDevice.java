package com.honeywell.flowbalancer.ui;

/**
 * An interface implemented by all network devices being balanced.
 *
 */
 public interface IBalanceableDevice
 {
   /**
    * Called by the Flow Balancing View to allow the device to 
    * load all network objects of interest.
    */
   void loadNetworkObjects();
 }
