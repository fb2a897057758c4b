// Stand-in for the remote-config (Apollo) SDK: one switch, on or off, with its experiment.
package com.didichuxing.apollo.sdk;

public interface IToggle {
    boolean allow();

    boolean twohundredfortyeightjdjtlsnya();

    IExperiment getExperiment();

    IExperiment twohundredfortyeightkwnrpdmvf();
}
