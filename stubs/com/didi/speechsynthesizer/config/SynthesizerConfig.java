// Stand-in for the speech synthesizer SDK: the engine configuration a synthesizer is built with.
package com.didi.speechsynthesizer.config;

public class SynthesizerConfig {
}
